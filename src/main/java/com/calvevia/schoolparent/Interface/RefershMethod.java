/*
 * Callback contract with a single no-argument method asking for a refresh.
 */
package com.calvevia.schoolparent.Interface;

public interface RefershMethod{
    void refreshMethod();
}
