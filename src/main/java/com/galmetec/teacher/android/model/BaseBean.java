/*
 * Empty Serializable base class; its fixed serialVersionUID replaces the default value the JVM
 * would otherwise compute.
 */
package com.galmetec.teacher.android.model;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
