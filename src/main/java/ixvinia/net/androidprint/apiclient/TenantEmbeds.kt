/*
 * Holds a tenant's "_embedded" object, which Jackson builds through the annotated constructor, and
 * only securePrintConfiguration is declared nullable.
 */
package ixvinia.net.androidprint.apiclient

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class TenantEmbeds @JsonCreator constructor(
    @JsonProperty("securePrintConfiguration") val securePrintConfiguration: SecurePrintConfiguration?,
    @JsonProperty("productsAndFeatures") val productsAndFeatures: ProductsAndFeatures
)
