/*
 * Classifies files for a file browser by mapping extensions to enum constants, constants to broad
 * categories, and categories to list icon resources. getFileTypeForExtensionAndType turns a
 * lowercased extension into a constant; a folder marker in the MIME string takes precedence.
 * getFileCategory groups that constant, and getDrawableId picks the icon for the group.
 * getMimeType works on its own to derive a MIME string from a file name. It asks the platform
 * MimeTypeMap first and falls back to a fixed list of office formats when the platform knows no
 * type.
 */
package com.zenmenia.widget;

import android.webkit.MimeTypeMap;

import net.zenmenia.androsamba.R;

public enum FileType
{
    /**
     * folder and file both fall in the Folder category, so a constant of file gets the folder icon
     * as well.
     */
    folder, file,
    mpeg, m4v, mp4, mov, avi, mkv, mpg, rm, vob, asf, flv, webm,ts,tp, //mpeg
    /**
     * threegp covers the 3gp and 3gp2 extensions, since an enum constant cannot start with a
     * digit.
     */
    wmv, m2ts, threegp, rmvb, ogv, m3u8, // windows media
    mp3, ogg, au, flac, wav, aif, wma, amr, mid, qcp, m4a, aac, imy, // mp3
    pdf, // pdf
    doc, docx, dot, dotx, docm, dotm, // word
    xls, xlsx, xlsm, xltx, xlt, xla, xltm, xlam, xlsb, // excel
    ppt, pptx, potx, pps, ppsx, ppam, pptm, potm, ppsm, // ppt
    chm,//chm
    /**
     * getFileCategory files txt under Documents, so no constant here yields the Txt category of
     * FileCategory.
     */
    txt, //text
    jpeg, jpg, png, bmp, gif, ico, svg, tif, // picture
    /**
     * other is the result for any unrecognised extension and reaches the OtherFile category
     * through the default branch.
     */
    other;

    /**
     * Maps each constant to one FileCategory with a fall-through switch. The only constant not
     * named in any case is other, which takes the default OtherFile.
     */
    public FileCategory getFileCategory() {
        FileCategory fCategory;
        switch (this)
        {
            case folder:
            case file:
                fCategory = FileCategory.Folder;
                break;
            case mpeg:
            case m4v:
            case mp4:
            case mov:
            case avi:
            case mkv:
            case mpg:
            case rm:
            case vob:
            case asf:
            case flv:
            case webm:
            case ts:
            case tp:
            case wmv:
            case m2ts:
            case threegp:
            case rmvb:
            case ogv:
            case m3u8:
                fCategory = FileCategory.Video;
                break;
            case ogg:
            case mp3:
            case au:
            case flac:
            case wav:
            case aif:
            case wma:
            case amr:
            case mid:
            case qcp:
            case m4a:
            case aac:
            case imy:
                fCategory = FileCategory.Audio;
                break;
            case pdf:
            case doc:
            case docx:
            case dot:
            case dotx:
            case docm:
            case dotm:
            case xls:
            case xlsx:
            case xlsm:
            case xltx:
            case xlt:
            case xla:
            case xltm:
            case xlam:
            case xlsb:
            case ppt:
            case pptx:
            case potx:
            case pps:
            case ppsx:
            case ppam:
            case pptm:
            case potm:
            case ppsm:
            case chm:
            case txt:
                fCategory = FileCategory.Documents;
                break;
            case jpeg:
            case jpg:
            case png:
            case bmp:
            case gif:
            case ico:
            case svg:
            case tif:
                fCategory = FileCategory.Photo;
                break;
            default:
                fCategory = FileCategory.OtherFile;
        }
        return fCategory;

    }

    /*得到文件的图标*/
    public static Integer getDrawableId(FileType fileType) {
        // Chooses by category rather than by constant, so every constant in one category gets the
        // same icon. Categories without their own case, such as OtherFile, fall to the
        // unknown-type icon.
        switch (fileType.getFileCategory()) {
            case Folder:
                return R.drawable.ic_storage_listimg_folder;
            case Video:
                return R.drawable.ic_storage_listimg_video;
            case Audio:
                return R.drawable.ic_storage_listimg_music;
            case Photo:
                return R.drawable.ic_storage_listimg_img;
            case Documents:
                return R.drawable.ic_storage_listimg_doc;
            default:
                return R.drawable.ic_xplorer_type_unknow;
        }
    }

    /**
     * mimeType must be non-null, since it is dereferenced first. The string "folder" there wins
     * over any extension, so a directory named movie.mp4 still maps to folder.
     */
    public static FileType getFileTypeForExtensionAndType(String extension, String mimeType)
    {
        if (mimeType.equals("folder"))
        {// folders
            return folder;
        }
        else
        {
            // Lowercasing makes the match case-insensitive, so "JPG" and "Jpg" both give jpg. Some
            // constants accept two spellings: tif for tif and tiff, bmp for bmp and wbmp, mid for
            // mid and midi.
            extension = extension.toLowerCase();
            if (extension.equals("file"))
                return file;
            else if (extension.equals("mpeg"))
                return mpeg;
            else if (extension.equals("m4v"))
                return m4v;
            else if (extension.equals("mp4"))
                return mp4;
            else if (extension.equals("mov"))
                return mov;
            else if (extension.equals("avi"))
                return avi;
            else if (extension.equals("mkv"))
                return mkv;
            else if (extension.equals("mpg"))
                return mpg;
            else if (extension.equals("rm"))
                return rm;
            else if (extension.equals("vob"))
                return vob;
            else if (extension.equals("asf"))
                return asf;
            else if (extension.equals("flv"))
                return flv;
            else if (extension.equals("ogg"))
                return ogg;
            else if (extension.equals("webm"))
                return webm;
            else if (extension.equals("ts"))
                return ts;
            else if (extension.equals("tp"))
                return tp;
            else if (extension.equals("mpeg"))
                return mpeg;
            else if (extension.equals("wmv"))
                return wmv;
            else if (extension.equals("m2ts"))
                return m2ts;
            else if (extension.equals("3gp") || extension.equals("3gp2"))
                return threegp;
            else if (extension.equals("rmvb"))
                return rmvb;

            else if (extension.equals("m3u8"))
                return m3u8;
            else if (extension.equals("ogv"))
                return ogv;

            else if (extension.equals("mp3"))
                return mp3;
            else if (extension.equals("pdf"))
                return pdf;
            else if (extension.equals("doc"))
                return doc;
            else if (extension.equals("docx"))
                return docx;
            else if (extension.equals("dotx"))
                return dotx;
            else if (extension.equals("dot"))
                return dot;
            else if (extension.equals("dotx"))
                return dotx;
            else if (extension.equals("docm"))
                return docm;
            else if (extension.equals("dotm"))
                return dotm;
            else if (extension.equals("xls"))
                return xls;
            else if (extension.equals("xlsx"))
                return xlsx;
            else if (extension.equals("xlsm"))
                return xlsm;
            else if (extension.equals("xltx"))
                return xltx;
            else if (extension.equals("xlt"))
                return xlt;
            else if (extension.equals("xla"))
                return xla;
            else if (extension.equals("xltm"))
                return xltm;
            else if (extension.equals("xlam"))
                return xlam;
            else if (extension.equals("xlsb"))
                return xlsb;
            else if (extension.equals("ppt"))
                return ppt;
            else if (extension.equals("pptx"))
                return pptx;
            else if (extension.equals("potx"))
                return potx;
            else if (extension.equals("pps"))
                return pps;
            else if (extension.equals("ppsx"))
                return ppsx;
            else if (extension.equals("ppam"))
                return ppam;
            else if (extension.equals("pptm"))
                return pptm;
            else if (extension.equals("potm"))
                return potm;
            else if (extension.equals("ppsm"))
                return ppsm;

            else if (extension.equals("chm"))
                return chm;
            else if (extension.equals("jpeg"))
                return jpeg;
            else if (extension.equals("jpg"))
                return jpg;
            else if (extension.equals("png"))
                return png;
            else if (extension.equals("bmp") || extension.equals("wbmp"))
                return bmp;
            else if (extension.equals("gif"))
                return gif;
            else if (extension.equals("ico"))
                return ico;
            else if (extension.equals("svg"))
                return svg;
            else if (extension.equals("tif") || extension.equals("tiff"))
                return tif;
            else if (extension.equals("txt"))
                return txt;
            else if (extension.equals("au"))
                return au;
            else if (extension.equals("flac"))
                return flac;
            else if (extension.equals("wav"))
                return wav;
            else if (extension.equals("aif"))
                return aif;
            else if (extension.equals("wma"))
                return wma;
            else if (extension.equals("amr"))
                return amr;
            else if (extension.equals("mid") || extension.equals("midi"))
                return mid;
            else if (extension.equals("qcp"))
                return qcp;
            else if (extension.equals("m4a"))
                return m4a;
            else if (extension.equals("aac"))
                return aac;
            else if (extension.equals("imy"))
                return imy;

            else
                return other;
        }
    }

    public static String getMimeType(String strFile) {
        if (strFile == null)
            return (null);

        String extension = "";

        int lastDot = strFile.lastIndexOf(".");
        String strMimeType = null;
        if (lastDot > 0) {
            extension = strFile.substring(lastDot).toLowerCase();// 包含点
            // The platform map is given the lowercased text after the last dot, without the dot;
            // for "Notes.TXT" that is "txt".
            strMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    strFile.substring(lastDot + 1).toLowerCase());
            if (null != strMimeType) {
                // The platform's answer is lowercased so returned types are in lower case, like
                // the literals of getExtraMIME.
                strMimeType = strMimeType.toLowerCase();
            }
            if (null == strMimeType) {
                // getExtraMIME receives the whole file name, not the extension, because it matches
                // by suffix itself.
                strMimeType = getExtraMIME(strFile);
            }
        }
        return strMimeType;
    }

    // 使系统无法区分mime类型的文件能被浏览
    public static String getExtraMIME(String strFile)
    {
        String strMimeType = "*/*";
        if (null != strFile)
        {
            // Matching is by lowercased suffix with the dot included. "Budget.XLSX" gives the
            // spreadsheetml type, while "notdoc" matches nothing because it lacks ".doc".
            strFile = strFile.toLowerCase();
            if (strFile.endsWith(".pptx")) {
                strMimeType = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            } else if (strFile.endsWith(".xlsx")) {
                strMimeType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            } else if (strFile.endsWith(".docx")) {
                strMimeType = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            } else if (strFile.endsWith(".doc") || strFile.endsWith(".dot")) {
                strMimeType = "application/msword";
            } else if (strFile.endsWith(".xls") || strFile.endsWith(".xlt") || strFile.endsWith(".xla")) // application/vnd.ms-excel
            {
                // The legacy spreadsheet suffixes .xls, .xlt and .xla all share this one type.
                // Likewise .ppt, .pot, .pps and .ppa share the powerpoint type below.
                strMimeType = "application/vnd.ms-excel";
            } else if (strFile.endsWith(".ppt") || strFile.endsWith(".pot") || strFile.endsWith(".pps") || strFile.endsWith(".ppa")) {
                strMimeType = "application/vnd.ms-powerpoint";
            } else
                strMimeType = "*/*";
        }
        return strMimeType;
    };

}
