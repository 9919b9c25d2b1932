/*
 * Names one server by code and name; serverIsDef starts false unless a value is bound.
 */
package in.welvavik.easygps.models;

public class ServerVo {
    String serverCd;
    String serverName;
    Boolean serverIsDef = false;

    public String getServerCd() {
        return serverCd;
    }

    public String getServerName() {
        return serverName;
    }

    public Boolean getServerIsDef() {
        return serverIsDef;
    }
}
