/*
 * Two product kinds carried in ChoiceProduct.
 */
package messages;

public enum ProductType {
   INAPP,
   SUBS
}
