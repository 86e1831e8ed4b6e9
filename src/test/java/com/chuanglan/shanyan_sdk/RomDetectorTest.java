/*
 * Tests RomDetector in two ways. A child JVM runs with a fake getprop first on PATH, and the test
 * checks both the answers and that getprop ran once across three calls. In process, the cached
 * static fields are cleared so that the Build display and manufacturer decide.
 */
package com.chuanglan.shanyan_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    // Run in a child JVM whose PATH holds a fake getprop.
    public static class Probe {
        public static void main(String[] args) {
            // Prints three results separated by spaces, which the parent compares as one string.
            System.out.print(RomDetector.isRom("MIUI") + " " + RomDetector.isRom("EMUI") + " " + RomDetector.getRomInfo());
        }
    }

    @Test
    public void vendorPropertyProbedOnce() throws Exception {
        File dir = Files.createTempDirectory("prop").toFile();
        File log = new File(dir, "log");
        File getprop = new File(dir, "getprop");
        // The script logs every argument it is asked for and prints V140 only for the MIUI version
        // property.
        Files.write(getprop.toPath(), ("#!/bin/sh\necho \"$1\" >> " + log + "\n"
                + "[ \"$1\" = ro.miui.ui.version.name ] && echo V140\nexit 0\n").getBytes(StandardCharsets.UTF_8));
        getprop.setExecutable(true);
        // A fresh JVM starts with RomDetector's static cache empty and sees the changed PATH.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), Probe.class.getName());
        pb.environment().put("PATH", dir + File.pathSeparator + System.getenv("PATH"));
        Process p = pb.redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Reads all output before waiting, so a full pipe cannot stall the child.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        assertEquals("true false V140", out);
        // One log line over three calls means the property was fetched once and reused.
        assertEquals(1, Files.readAllLines(log.toPath()).size());
    }

    @Test
    public void fallsBackToDisplayAndManufacturer() {
        // Clears the cached values so earlier lookups in this JVM do not decide the result.
        ReflectionHelpers.setStaticField(RomDetector.class, "romName", null);
        ReflectionHelpers.setStaticField(RomDetector.class, "romProperty", null);
        ReflectionHelpers.setStaticField(Build.class, "DISPLAY", "Acme OS 2");
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Acme");
        assertTrue(RomDetector.isRom("Acme"));
        assertEquals("Acme OS 2", RomDetector.getRomInfo());
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Other");
        // "Acme" is still recognised with another manufacturer, so the answer does not follow
        // MANUFACTURER alone.
        assertTrue(RomDetector.isRom("Acme"));
    }
}
