/*
 * Plain data holders for search results: a role group with an id, a name and its members, and for
 * each member a photo URL, user name, class role name and child name. getMembers returns the same
 * list object held here, so callers that sort or edit it change the group's own list.
 */
package com.meltavia.communicationModule.inboxModels;

import java.util.List;

public class SearchRoleGroup {
    private int roleId;
    private String roleName;
    private List<SearchMember> members;

    public SearchRoleGroup(int roleId, String roleName, List<SearchMember> members) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.members = members;
    }

    public String getRoleName() {
        return roleName;
    }

    public List<SearchMember> getMembers() {
        return members;
    }

    /**
     * Child name is the sort and grouping key in the member row adapter.
     */
    public static class SearchMember {
        private String imageUrl;
        private String userName;
        private String classRoleName;
        private String childName;

        public SearchMember(String imageUrl, String userName, String classRoleName, String childName) {
            this.imageUrl = imageUrl;
            this.userName = userName;
            this.classRoleName = classRoleName;
            this.childName = childName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getClassRoleName() {
            return classRoleName;
        }

        public String getChildName() {
            return childName;
        }
    }
}
