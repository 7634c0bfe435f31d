/*
 * Callback receiving the list position of an item to open or delete.
 */
package com.galbero.oav.listener;

public interface ListenerLibrary {
    void onClick(int position);
    void onDelete(int position);
}
