/*
 * Mutable holder for one job's progress: which page and copy are being printed out of how many,
 * with getters, setters and a toString for logging.
 */
package com.android.bips.ipp;

/**
 * Print job page count and copy number.
 */
public class JobPageState {
    /**
     * Starts at -1 while the page and copy counters start at 0, so a state whose id was never set
     * shows id=-1 in toString.
     */
    public int id = -1;
    public int currentPage;
    public int totalPages;
    public int currentCopy;
    public int totalCopies;

    public int getCurrentCopy() {
        return currentCopy;
    }

    public void setCurrentCopy(int currentCopy) {
        this.currentCopy = currentCopy;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalCopies() {
        return totalCopies;
    }

    public void setTotalCopies(int totalCopies) {
        this.totalCopies = totalCopies;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "JobPageState{" +
                "id=" + id +
                ", currentPage=" + currentPage +
                ", totalPages=" + totalPages +
                ", currentCopy=" + currentCopy +
                ", totalCopies=" + totalCopies +
                '}';
    }
}
