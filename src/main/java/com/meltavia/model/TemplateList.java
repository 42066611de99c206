package com.meltavia.model;

import java.util.List;

/**
 * The event template list as list_event_template answers it (read with Gson): the caller's rights
 * to create and to update templates, and one page of templates.
 */
public class TemplateList {

    private int status;
    private int is_create_template;
    private int is_update_template;
    private List<EventsBean> events;

    public int getStatus() {
        return status;
    }

    public int getIs_create_template() {
        return is_create_template;
    }

    public int getIs_update_template() {
        return is_update_template;
    }

    public List<EventsBean> getEvents() {
        return events;
    }

    public static class EventsBean {
        private int id;
        private String title;
        private String description;
        private int user_id;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
