package lk.amanabank.amana.models;

/**
 * The currency a schedule request names; the app sends none, so the field stays null.
 */
public class Currency {
}
