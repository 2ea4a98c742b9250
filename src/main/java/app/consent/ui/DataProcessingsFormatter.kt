/*
 * Builds one string from the items: each name is translated, prefixed with a bullet, sorted
 * alphabetically and joined with newlines.
 */
@file:JvmName("DataProcessingsFormatter")

package app.consent.ui

internal fun formatDataProcessings(languagesHelper: LanguagesHelper, dataProcessings: Collection<ItemInfo>): String {
  val bullet: String? = "\u2022"
  return dataProcessings
    .map { languagesHelper.getTranslation(it.name) }
    .map {
      if (bullet != null) {
        "$bullet $it"
      } else {
        it
      }
    }
    .sorted()
    .joinToString("\n")
}
