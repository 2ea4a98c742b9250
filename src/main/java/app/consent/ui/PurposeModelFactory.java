/*
 * Factory whose get builds a new PurposeModel each time from the configuration repository,
 * languages helper, resources helper and vendor resolver, each read from its own supplier at call
 * time.
 */
package app.consent.ui;

import app.consent.ui.vendors.PurposeModel;

public final class PurposeModelFactory implements i.a.a {
  public final i.a.a<ConfigurationRepository> configurationProvider;
  public final i.a.a<LanguagesHelper> languagesProvider;
  public final i.a.a<ResourcesHelper> resourcesProvider;
  public final i.a.a<VendorPurposeResolver> vendorProvider;

  public PurposeModelFactory(i.a.a<ConfigurationRepository> configurationProvider, i.a.a<LanguagesHelper> languagesProvider, i.a.a<ResourcesHelper> resourcesProvider, i.a.a<VendorPurposeResolver> vendorProvider) {
    this.configurationProvider = configurationProvider;
    this.languagesProvider = languagesProvider;
    this.resourcesProvider = resourcesProvider;
    this.vendorProvider = vendorProvider;
  }

  @Override
  public Object get() {
    // Argument order must match the PurposeModel constructor: configuration, languages, resources,
    // then the vendor resolver.
    return new PurposeModel(
        configurationProvider.get(),
        languagesProvider.get(),
        resourcesProvider.get(),
        vendorProvider.get());
  }
}
