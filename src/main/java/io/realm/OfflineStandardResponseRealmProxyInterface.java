/*
 * Lists the getters and setters through which the proxy's static helpers read and write model
 * fields.
 */
package io.realm;

public interface OfflineStandardResponseRealmProxyInterface {
    public void setStandardId(int value);
    public void setStandardName(String value);
    public void setClassrooms(String value);
    public int getStandardId();
    public String getStandardName();
    public String getClassrooms();
}
