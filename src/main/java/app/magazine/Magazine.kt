/*
 * Immutable record of one magazine issue parsed from the API.
 */
package app.magazine

import java.util.Date

data class Magazine(
    val number: Int,
    val date: Date,
    val magazineId: String,
    val title: String,
    val summary: String,
    val imageUrl: String
);
