/*
 * Exposes one textbook's name through a getter only; nothing here sets it.
 */
package com.galmetec.teacher.android.model;

/**
 * 教材
 */
public class Material {
    private String name;

    public String getName() {
        return name;
    }
}
