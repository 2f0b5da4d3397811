/*
 * Turns a sort-menu position into a signed sort type, stores it and re-sorts the explorer.
 */
package net.zenmenia.androsamba;

	class SortToggleTask implements Runnable {
		final int position;
        final SortItemClickListener owner;
        SortToggleTask(SortItemClickListener owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void run() {
  	    	// Sort types are 1-based: position 0 is type 1, 1 is 2, 2 is 3. Positions 0 to 2 flip
  	    	// their own reversed flag and go negative when it is now set. Picking date while
  	    	// dateSortReversed is false sets it true and stores -2; picking it again stores 2.
  	    	// Other positions stay positive and flip nothing.
  	    	int sortType = position + 1;
  	    	owner.explorer.sortIndex = position;
            switch(position) {
            	case 0:
            		owner.explorer.nameSortReversed = !owner.explorer.nameSortReversed;
            		if(!owner.explorer.nameSortReversed)
            			sortType = Math.abs(sortType);
            		else
            			sortType = -sortType;
            		break;
            	case 1:
            		owner.explorer.dateSortReversed = !owner.explorer.dateSortReversed;
            		if(!owner.explorer.dateSortReversed)
            			sortType = Math.abs(sortType);
            		else
            			sortType = -sortType;
            		break;
            	case 2:
            		owner.explorer.sizeSortReversed = !owner.explorer.sizeSortReversed;
            		if(!owner.explorer.sizeSortReversed)
            			sortType = Math.abs(sortType);
            		else
            			sortType = -sortType;
            		break;
            }
            // prepareSort runs before the new type is saved and finishSort after, so the saved
            // type is in place when sorting completes.
            SambaExplorer.prepareSort(owner.explorer);
            Utils.setSambaSortType(owner.explorer, sortType);
            SambaExplorer.finishSort(owner.explorer);
        }
    }
