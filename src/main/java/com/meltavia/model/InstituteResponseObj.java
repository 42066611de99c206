package com.meltavia.model;

/**
 * An entry of the "institutes" list of MultiInstituteResponse: the same record as UserProfile2, so
 * the entries stored with a session are the ones UserProfile2 queries find.
 */
public class InstituteResponseObj extends UserProfile2 {
}
