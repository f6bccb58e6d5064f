package com.arm.warehouse.support;

/** Stand-in for the ARM warehouse installer's log writer: one line a message on standard error. */
public class GenericLogWriter
{
    private String name;

    public GenericLogWriter(String name)
    {
        this.name = name;
    }

    public void log(String message)
    {
        System.err.println(name + ": " + message);
    }

    public void log(Exception e)
    {
        log(e.toString());
    }
}
