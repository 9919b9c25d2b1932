package in.welvavik.easygps.models;

/**
 * One row of the select bottom sheet: a code, the name shown for it and whether it is checked.
 */
public class SelectItemVo {
    String itemCd;
    String itemName;
    Boolean isChecked = false;

    public SelectItemVo(String itemCd, String itemName) {
        this.itemCd = itemCd;
        this.itemName = itemName;
    }

    public String getItemCd() {
        return itemCd;
    }

    public String getItemName() {
        return itemName;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }
}
