/*
 * Lets a list item report, as an int, which cell layout it uses.
 */
package com.prilaren.clashroyalesynthesis.lib;

public interface ICellViewType {
    int viewType();
}
