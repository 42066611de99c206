/*
 * Read-only holder for a login reply: status and message, the user's id, name and city, the
 * current institute with its logo, the profile and user pictures, a token, role and subrole ids, a
 * child id and the list of the user's institutes. There is no constructor or setter, so every
 * field keeps its Java default (0 or null) until something sets it reflectively. Renaming a field
 * changes the key that such a reader looks for.
 */
package com.meltavia.model;

import java.util.List;

public class AuthenticationLoginDataModel {
    private int status;
    private String msg;
    private int ID;
    private String name;
    private String cityName;
    private int institute_id;
    private String institute_name;
    private String institute_logo;
    private String profile_pic;
    private String user_pic;
    private int institute_user_id;
    private int countrie_id;
    private String token;
    private int role_id;
    private int subrole_id;
    private int children_id;
    /**
     * Stays null, not empty, when nothing fills it, so callers must check it before iterating.
     */
    private List<InstitutesBean> institutes;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public int getInstitute_id() {
        return institute_id;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    public String getInstitute_logo() {
        return institute_logo;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public int getInstitute_user_id() {
        return institute_user_id;
    }

    public int getCountrie_id() {
        return countrie_id;
    }

    public String getToken() {
        return token;
    }

    public int getRole_id() {
        return role_id;
    }

    public int getSubrole_id() {
        return subrole_id;
    }

    public int getChildren_id() {
        return children_id;
    }

    public List<InstitutesBean> getInstitutes() {
        return institutes;
    }

    /**
     * One institute of the list: its id, its name and an expiry flag held as an int rather than a
     * boolean.
     */
    public static class InstitutesBean {
        private int institute_id;
        private String institute_name;
        private int is_expired;

        public int getInstitute_id() {
            return institute_id;
        }

        public String getInstitute_name() {
            return institute_name;
        }

        public int getIs_expired() {
            return is_expired;
        }
    }
}
