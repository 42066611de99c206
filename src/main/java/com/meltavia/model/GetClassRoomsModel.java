/*
 * Gson fills status, msg and the created_class list by field name, since no field carries a name
 * annotation. There are no setters, so the object is read-only once parsed.
 */
package com.meltavia.model;

import java.util.List;

/**
 * Classes of a user as get_class_rooms returns them.
 */
public class GetClassRoomsModel {
    private int status;
    private String msg;
    /**
     * Null, not an empty list, when the reply has no created_class key.
     */
    private List<CreatedClassBean> created_class;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<CreatedClassBean> getCreated_class() {
        return created_class;
    }

    public static class CreatedClassBean {
        private int class_id;
        private String class_name;
        private int type;

        public int getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getType() {
            return type;
        }

    }
}
