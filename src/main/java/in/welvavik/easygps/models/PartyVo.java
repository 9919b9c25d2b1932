/*
 * Holds a party's contact and business record: its type, firm, full postal address, two named
 * contacts with mobiles, WhatsApp, email and GST number. Every field is a string with only a
 * getter, so nothing here checks or formats the values.
 */
package in.welvavik.easygps.models;

public class PartyVo {
    String partyCd;
    String partyType;
    String partyFirm;
    String partyAdrs;
    String partyCity;
    String partyState;
    String partyCountry;
    String partyPincode;
    /**
     * P1 and P2 form two parallel name-and-mobile pairs; each name goes with the mobile that has
     * the same number.
     */
    String partyP1Name;
    String partyP1Mobile;
    String partyP2Name;
    String partyP2Mobile;
    String partyWhatsapp;
    String partyEmail;
    String partyGstNo;

    public String getPartyCd() {
        return partyCd;
    }

    public String getPartyType() {
        return partyType;
    }

    public String getPartyFirm() {
        return partyFirm;
    }

    public String getPartyAdrs() {
        return partyAdrs;
    }

    public String getPartyCity() {
        return partyCity;
    }

    public String getPartyState() {
        return partyState;
    }

    public String getPartyCountry() {
        return partyCountry;
    }

    public String getPartyPincode() {
        return partyPincode;
    }

    public String getPartyP1Name() {
        return partyP1Name;
    }

    public String getPartyP1Mobile() {
        return partyP1Mobile;
    }

    public String getPartyP2Name() {
        return partyP2Name;
    }

    public String getPartyP2Mobile() {
        return partyP2Mobile;
    }

    public String getPartyWhatsapp() {
        return partyWhatsapp;
    }

    public String getPartyEmail() {
        return partyEmail;
    }

    public String getPartyGstNo() {
        return partyGstNo;
    }

}
