// Stands in for the sectioned-list library's listener: told when the list reaches or leaves its top.
package com.sectioned.list;

public interface OnListIsAtTopListener {
    void onListIsAtTop(boolean isAtTop);
}
