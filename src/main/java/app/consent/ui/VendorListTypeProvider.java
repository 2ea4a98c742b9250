/*
 * A Kotlin no-argument lambda that derives a vendor list type when it is invoked. It reads the
 * type string from its source and maps it to ALL, LIST or UNKNOWN. The base Lambda is given arity
 * 0 to match Function0, so the provider can be passed wherever a no-argument function is expected.
 */
package app.consent.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class VendorListTypeProvider extends Lambda implements Function0 {
	public final AppConfiguration.App.Vendors.VendorListSettings.VendorListItem.ListTypeSource source;

	@Override
	public Object invoke() {
		String s = AppConfiguration.App.Vendors.VendorListSettings.VendorListItem.ListTypeSource.getTypeValue(source);
		Locale locale = Locale.ENGLISH;
		// Locale.ENGLISH keeps the lowercasing independent of the device locale, so "All" or
		// "LIST" still match below. Any other string, including an empty one, yields UNKNOWN.
		String lowerCase = s.toLowerCase(locale);

		AppConfiguration.App.Vendors.VendorListSettings.VendorListItem.ListTypeSource.ListType listType = AppConfiguration.App.Vendors.VendorListSettings.VendorListItem.ListTypeSource.ListType.ALL;
		if (!lowerCase.equals("all")) {
			listType = AppConfiguration.App.Vendors.VendorListSettings.VendorListItem.ListTypeSource.ListType.LIST;
			if (!lowerCase.equals("list")) {
				listType = AppConfiguration.App.Vendors.VendorListSettings.VendorListItem.ListTypeSource.ListType.UNKNOWN;
			}
		}
		return listType;
	}

	public VendorListTypeProvider(AppConfiguration.App.Vendors.VendorListSettings.VendorListItem.ListTypeSource source) {
		super(0);
		this.source = source;
	}
}
