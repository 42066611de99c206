package com.meltavia.model;

/**
 * A country of the country-code picker (activityViews.CountrySelectActivity keeps a list of them).
 */
public class Country {
}
