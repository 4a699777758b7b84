// Stand-in for the unserved PDF viewer library (com.github.barteksc.pdfviewer): called once the document is loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
