/*
 * Describes one device make and model by code; deviceIsDef starts false unless an explicit value
 * is bound.
 */
package in.welvavik.easygps.models;

public class DeviceVo {
    String deviceCd;
    String deviceComp;
    String deviceModel;
    Boolean deviceIsDef = false;

    public String getDeviceCd() {
        return deviceCd;
    }

    public String getDeviceComp() {
        return deviceComp;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public Boolean getDeviceIsDef() {
        return deviceIsDef;
    }
}
