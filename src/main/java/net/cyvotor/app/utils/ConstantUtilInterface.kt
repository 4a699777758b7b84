package net.cyvotor.app.utils

/** Marks the compass screen; it declares nothing of its own. */
interface ConstantUtilInterface
