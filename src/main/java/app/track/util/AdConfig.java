/*
 * Holds static settings shared across the process: a preferences name, an ad space name and two
 * mutable lists of files.
 */
package app.track.util;

import java.io.File;
import java.util.ArrayList;

public class AdConfig {

    public static String prefsName="MyAppPrfs";
    public static String adSpaceName = "ads1";
    public static ArrayList<File>tempFiles=new ArrayList<>();
    public static  ArrayList<File>adCacheFiles=new ArrayList<>();

}
