/*
 * Holds one material as mutable Serializable state, filled through setters and read through
 * getters. Several names reach one field, so a value written under one alias is read under any
 * other. For example, setMatName followed by getName returns the same text. Every text field
 * starts empty rather than null, and keywords start as an empty list.
 */
package com.meltavia.classroom.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One material of a store (list_material / search results). The screens name some values in
 * several ways; each such set of names shares one field.
 */
public class MaterialItem implements Serializable {

    /**
     * Every value is a String, boolean, int or ArrayList of Strings, so the whole object can be
     * serialized as it stands.
     */
    private String materialId = "";
    private String materialName = "";
    private String description = "";
    private ArrayList<String> keywords = new ArrayList<>();
    private String storeId = "";
    private String classId = "";
    private String userId = "";
    private String profilePicture = "";
    private String uploadedBy = "";
    private String createdOn = "";
    private String updatedOn = "";
    private String isPremium = "";
    private String filePath = "";
    private String extension = "";
    private String secure = "";
    private String newMaterial = "";
    private String downloadCount = "";
    private String fileType = "";
    private String isActive = "";
    private String isAccessible = "";
    private String rating = "";
    private String userRating = "";
    private String rateByPeople = "";
    private boolean rated;
    private boolean addedToWatchlist;
    private String discussion = "";
    private String fileName = "";
    private boolean downloaded;
    private int canEdit;

    /**
     * getMaterialId, getMatId and getId return one id, and setMaterialId and setMatId both write
     * it.
     */
    public String getMaterialId() { return materialId; }
    public String getMatId() { return materialId; }
    public String getId() { return materialId; }
    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public void setMatId(String matId) { this.materialId = matId; }

    public String getMaterialName() { return materialName; }
    public String getMatName() { return materialName; }
    public String getName() { return materialName; }
    public void setMaterialName(String materialName) { this.materialName = materialName; }
    public void setMatName(String matName) { this.materialName = matName; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public void setMatDescription(String matDescription) { this.description = matDescription; }

    /**
     * Returns and stores the list itself, not a copy, so this object and its caller share one
     * list. Passing null to setKeywords makes getKeywords return null.
     */
    public ArrayList<String> getKeywords() { return keywords; }
    public void setKeywords(ArrayList<String> keywords) { this.keywords = keywords; }

    public void setStoreId(String storeId) { this.storeId = storeId; }
    public void setClassId(String classId) { this.classId = classId; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    /**
     * All three picture getters return what setProfilePicture stored.
     */
    public String getProfilePicture() { return profilePicture; }
    public String getUserImage() { return profilePicture; }
    public String getUserImageUrl() { return profilePicture; }
    public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture; }

    /**
     * getUploadBy, getCreatedBy and getUserName all return the uploader's name. Both setters
     * overwrite it, so the last call wins.
     */
    public String getUploadBy() { return uploadedBy; }
    public String getCreatedBy() { return uploadedBy; }
    public String getUserName() { return uploadedBy; }
    public void setUploadedBy(String uploadedBy) { this.uploadedBy = uploadedBy; }
    public void setUploadBy(String uploadBy) { this.uploadedBy = uploadBy; }

    public void setCreatedOn(String createdOn) { this.createdOn = createdOn; }
    public void setOnCreate(String onCreate) { this.createdOn = onCreate; }
    public void setUpdatedOn(String updatedOn) { this.updatedOn = updatedOn; }
    public void setOnUpdate(String onUpdate) { this.updatedOn = onUpdate; }

    /**
     * getIsPremium, getPremium and getStatus read the same text, so a value set for one of them
     * changes what all three return.
     */
    public String getIsPremium() { return isPremium; }
    public String getPremium() { return isPremium; }
    public String getStatus() { return isPremium; }
    public void setIsPremium(String isPremium) { this.isPremium = isPremium; }

    /**
     * getFilePath and getFileUrl return the same stored path or URL.
     */
    public String getFilePath() { return filePath; }
    public String getFileUrl() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    public String getSecure() { return secure; }
    public void setSecure(String secure) { this.secure = secure; }

    /**
     * getIsNew reads what setNewMaterial stored.
     */
    public String getIsNew() { return newMaterial; }
    public void setNewMaterial(String newMaterial) { this.newMaterial = newMaterial; }

    public String getDownloadCount() { return downloadCount; }
    public void setDownloadCount(String downloadCount) { this.downloadCount = downloadCount; }

    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }

    public void setIsActive(String isActive) { this.isActive = isActive; }

    /**
     * getAllowDownload and getAccessStatus both return what setIsAccessible stored.
     */
    public String getAllowDownload() { return isAccessible; }
    public String getAccessStatus() { return isAccessible; }
    public void setIsAccessible(String isAccessible) { this.isAccessible = isAccessible; }

    /**
     * getRating and getAverageRating give the same value, while userRating holds a separate value
     * of its own.
     */
    public String getRating() { return rating; }
    public String getAverageRating() { return rating; }
    public void setRating(String rating) { this.rating = rating; }

    public String getUserRating() { return userRating; }
    public void setUserRating(String userRating) { this.userRating = userRating; }

    public String getRateByPeople() { return rateByPeople; }
    public void setRateByPeople(String rateByPeople) { this.rateByPeople = rateByPeople; }

    public void setRated(boolean rated) { this.rated = rated; }

    /**
     * Both watchlist getters read one flag, which is false until set.
     */
    public boolean isAddedToWatchlist() { return addedToWatchlist; }
    public boolean isInWatchlist() { return addedToWatchlist; }
    public void setAddedToWatchlist(boolean addedToWatchlist) { this.addedToWatchlist = addedToWatchlist; }

    /**
     * The discussion text is shared by getDiscussion and getDiscussCount and written by either
     * setter.
     */
    public String getDiscussion() { return discussion; }
    public String getDiscussCount() { return discussion; }
    public void setDiscussion(String discussion) { this.discussion = discussion; }
    public void setDiscussCount(String discussCount) { this.discussion = discussCount; }

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }

    /**
     * Starts false and changes only through setDownloaded.
     */
    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }

    /**
     * canEdit is an int and stays 0 until set.
     */
    public int getCanEdit() { return canEdit; }
    public void setCanEdit(int canEdit) { this.canEdit = canEdit; }
}
