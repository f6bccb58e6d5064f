package com.installshield.util;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;

/** Stand-in for InstallShield's console display: prints to standard output, reads from standard input. */
public class TTYDisplay
{
    private BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    public void printLine(String line)
    {
        System.out.println(line);
    }

    /** Reads one line: the number typed, or defaultValue when it is empty or no number. The range is the caller's to check. */
    public int promptInt(String prompt, int defaultValue, int min, int max, String help) throws IOException
    {
        System.out.print(prompt);
        System.out.flush();
        String line = in.readLine();
        if (line == null)
            throw new EOFException("no more input");
        try {
            return Integer.parseInt(line.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
