package com.zenmenia.widget;

/**
 * FileCategory enumerates the categories that file types are grouped into.
 */
public	enum FileCategory { Folder, Video, Audio, Photo, Documents, Txt, OtherFile}
