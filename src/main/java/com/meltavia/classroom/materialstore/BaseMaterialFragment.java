package com.meltavia.classroom.materialstore;

/**
 * Base of the add / edit material screen: the same shared fields as the other store screens.
 */
public class BaseMaterialFragment extends BaseFragment {
}
