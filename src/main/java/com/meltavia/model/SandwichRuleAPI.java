/*
 * Models the sandwich-rule reply. It holds total_applied_days_after_filter as a string,
 * sandwitch_applied as an int, and the breakup lists applied_before and applied_after as lists of
 * strings.
 */
package com.meltavia.model;

import java.util.List;

public class SandwichRuleAPI {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The day total is text, not a number, so any sum needs parsing. The spelling of
         * sandwitch_applied and sandwitch_breakups is part of the field names the reader matches,
         * so it stays.
         */
        private String total_applied_days_after_filter;
        private int sandwitch_applied;
        private SandwitchBreakupsBean sandwitch_breakups;

        public String getTotal_applied_days_after_filter() {
            return total_applied_days_after_filter;
        }

        public int getSandwitch_applied() {
            return sandwitch_applied;
        }

        public SandwitchBreakupsBean getSandwitch_breakups() {
            return sandwitch_breakups;
        }

        public static class SandwitchBreakupsBean {
            private List<String> applied_before;
            private List<String> applied_after;

            public List<String> getApplied_before() {
                return applied_before;
            }

            public List<String> getApplied_after() {
                return applied_after;
            }
        }
    }
}
