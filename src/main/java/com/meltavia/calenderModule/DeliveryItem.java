/*
 * Carries one recipient row for a delivery list: label, date, time and description text, a count,
 * contact details and three flags. Some fields are public and can be assigned directly as well as
 * through their accessors, and both paths write the same storage. The rest are private and
 * reachable only through their methods.
 */
package com.meltavia.calenderModule;

public class DeliveryItem {

    public String label;
    public int count;
    public String date;
    public String time;
    public String description;
    /**
     * Private string fields start as null, so a getter called before its setter returns null.
     */
    private String status;
    private String role;
    private String mobile;
    private String pic;
    private String email;
    /**
     * remarks can be set, but this class has no getter for it.
     */
    private String remarks;
    /**
     * The three flags default to false. The is-getters return these public fields directly, so a
     * direct assignment to sent, read or active is seen at once by isSent, isRead and isActive.
     */
    public boolean sent;
    public boolean read;
    public boolean active;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
