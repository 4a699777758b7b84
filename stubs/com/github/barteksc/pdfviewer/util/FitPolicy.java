// Stand-in for the unserved PDF viewer library (com.github.barteksc.pdfviewer): how a page fits the view.
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy { WIDTH }
