/*
 * Holds one calendar event as a Realm-stored object, with each property in a private field behind
 * a plain getter and setter. Dates, times, timestamps, identifiers, status and priority are all
 * free-form strings. Nothing here parses them, checks their ranges or orders start before end, so
 * callers must agree on the text formats. The three boolean flags default to false, and every
 * string stays null until its setter runs.
 */
package com.meltavia.calenderModule.Event;

import io.realm.RealmObject;

/**
 * Extending RealmObject lets Realm persist instances. Managed instances are read and written
 * through the accessors below rather than through the fields directly.
 */
public class EventRecord extends RealmObject {

    private String eventName;
    private String eventDescription;
    /**
     * The date and both times are kept exactly as set. Nothing checks their format or that endTime
     * falls after startTime.
     */
    private String eventDate;
    private String startTime;
    private String endTime;
    private String location;
    /**
     * Nothing in this class ties allDay to startTime or endTime; the flag and the times are stored
     * independently.
     */
    private boolean allDay;
    private String eventType;
    private String eventCategory;
    private String organizerName;

    /**
     * Creation and update stamps are plain strings that this class never fills itself, so they
     * stay null unless a caller sets them.
     */
    private String createdAt;
    private String updatedAt;

    /**
     * The scope identifiers are strings, and no field is marked as a primary key, so Realm accepts
     * several records that carry the same ids.
     */
    private String schoolId;
    private String classId;
    private String instituteId;
    private String yearId;
    private String userId;
    private String status;

    private String imageUrl;
    private String attachmentUrl;
    private String colorCode;

    private String remarks;
    private String contactNumber;
    private String priority;
    /**
     * Because the field is named isPublic, its accessors are isPublic() and setPublic() rather
     * than the usual bean names derived from the field.
     */
    private boolean isPublic;

    /**
     * The flag and the reminder time are stored separately, so turning the flag off leaves any
     * stored reminderTime in place.
     */
    private boolean reminderEnabled;
    private String reminderTime;

    private String venue;
    private String audience;

    /**
     * createdBy and modifiedBy are free text kept alongside userId and ownerName, and no code here
     * keeps them consistent with each other.
     */
    private String createdBy;
    private String modifiedBy;

    private String notes;
    private String ownerName;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads records, so
     * this one must stay even if other constructors are added.
     */
    public EventRecord() {
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(String instituteId) {
        this.instituteId = instituteId;
    }

    public String getYearId() {
        return yearId;
    }

    public void setYearId(String yearId) {
        this.yearId = yearId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }
}
