/*
 * Holds contact details for one record in public, mutable fields.
 */
package app.conversation;

public class ContactRecord {
    public String id;
    public String phone, company, address, city, country, email, firstName;

    /**
     * Sets only id, firstName and email, so every other field stays null.
     */
    public ContactRecord(String id, String firstName, String phone, String email, String address) {
        this.id = id;
        this.firstName = firstName;
        this.email = email;
    }

    /**
     * Sets every field except email, which stays null.
     */
    public ContactRecord(String id, String firstName, String city, String country, String none, String phone, String company, String address) {
        this.id = id;
        this.firstName = firstName;
        this.phone = phone;
        this.company = company;
        this.address = address;
        this.city = city;
        this.country = country;
    }
}
