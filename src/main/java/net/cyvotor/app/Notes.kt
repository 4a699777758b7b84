/*
 * Shows AboutActivity's page with the notes title and text instead.
 */
package net.cyvotor.app

class Notes : AboutActivity() {
    override val titleRes = R.string.title_notes
    override val textRes = R.string.notes_text
}
