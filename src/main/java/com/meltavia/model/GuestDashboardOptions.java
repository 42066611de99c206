package com.meltavia.model;

/**
 * One option of the guest dashboard; GuestDashboardFragment keeps a (so far unused) list of them.
 */
public class GuestDashboardOptions {
}
