/*
 * Declares an empty class with no fields, methods or behavior.
 */
package in.welvavik.easygps.services;

public class DirectSms {
}
