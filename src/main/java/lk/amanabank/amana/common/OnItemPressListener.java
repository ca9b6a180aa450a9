/*
 * Callback that receives the item of type T that the user pressed.
 */
package lk.amanabank.amana.common;

public interface OnItemPressListener<T> {
    void itemPressed(T item);
}
