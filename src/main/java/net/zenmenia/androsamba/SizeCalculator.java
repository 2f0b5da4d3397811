/*
 * Computes the byte size of an SMB file, or of a directory by recursively summing the lengths of
 * all the files beneath it.
 */
package net.zenmenia.androsamba;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

public class SizeCalculator {

    private SmbFile root;

    public SizeCalculator(SmbFile root) {
        this.root = root;
    }

    public long getTotalSize() {
    	long totalSize = 0;
		try {
			if (root.isDirectory()) {
				// is a directory
				totalSize = sumSize(root);
			} else {
				// is a file
				totalSize = root.length();
			}
		} catch (SmbException e) {
			// On any SMB error the trace is printed and the result is 0, because totalSize is
			// assigned only after the whole walk finishes.
			e.printStackTrace();
		}
        return totalSize;
    }

    private long sumSize(SmbFile directory) throws SmbException {
    	SmbFile[] fileArray = directory.listFiles();
    	long subTotal = 0;
		for (SmbFile file: fileArray) {
			if (file.isDirectory()) {
				// is a directory
				subTotal += sumSize(file);
			} else {
				// is a file
				subTotal += file.length();
			}
		}
        return subTotal;
    }

}
