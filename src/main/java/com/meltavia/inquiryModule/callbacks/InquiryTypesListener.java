package com.meltavia.inquiryModule.callbacks;

import com.meltavia.model.InquiryTypeListModel;

import java.util.List;

/* Receives the list of InquiryTypeListModel items. */
public interface InquiryTypesListener {
    /**
     * Implementers receive the whole list in one call, not item by item.
     */
    void onInquiryTypesLoaded(List<InquiryTypeListModel> listModels);

}
