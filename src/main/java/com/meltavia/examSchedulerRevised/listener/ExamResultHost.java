package com.meltavia.examSchedulerRevised.listener;

/** A screen that can show a short message for the fragments it hosts. */
public interface ExamResultHost {
    default void showMessage(String message) {
    }
}
