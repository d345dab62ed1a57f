/*
 * Lets a data object report its own integer item type.
 */
package com.lorbelia.view.recyclerview.entity;

public interface ItemTypeEntity {

    int getItemType();
}
