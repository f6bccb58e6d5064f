package com.arm.warehouse.support;

/** Stand-in for the ARM warehouse installer's exception that an extension throws when its step fails. */
public class JavaExtensionException extends Exception
{
    public JavaExtensionException(String message)
    {
        super(message);
    }
}
