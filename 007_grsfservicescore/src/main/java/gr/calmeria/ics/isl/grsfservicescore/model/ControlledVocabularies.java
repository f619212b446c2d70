/*
 * Defines the fixed value sets for GRSF records and maps between their constants and display
 * strings. Most toString methods derive the text from the constant name, lower-cased with
 * underscores turned into blanks. FishingPressure and AbundanceLevel first turn triple and double
 * underscores into "/" and "-", and Source returns fixed labels. The static get methods run the
 * reverse mapping: each compares its input with those texts and falls back to a default constant.
 * Changing a toString therefore changes which strings parse.
 */
package gr.calmeria.ics.isl.grsfservicescore.model;

import gr.calmeria.ics.isl.grsfservicescore.Common;

import org.apache.commons.lang3.text.WordUtils;

public class ControlledVocabularies {
    public enum ResourceType {
        STOCK,
        FISHERY;

        public String toString(){
            return name().toLowerCase();
        }
    }

    public enum ResourceStatus {
        PENDING,
        APPROVED,
        REJECTED,
        HIDDEN,
        ARCHIVED,
        TO_BE_MERGED,
        UNDEF;

        /**
         * Only lower-cases, so TO_BE_MERGED renders as "to_be_merged" with its underscores kept.
         */
        public String toString(){
            return name().toLowerCase();
        }
    }

    public enum Source {
        FIRMS,
        RAM,
        FISHSOURCE,
        UNDEF;

        /**
         * Any constant outside the listed cases, here only UNDEF, renders as "unknown".
         */
        public String toString(){
            switch (this){
                case FIRMS:
                    return "FIRMS";
                case RAM:
                    return "RAM";
                case FISHSOURCE:
                    return "FishSource";
                default:
                    return "unknown";
            }
        }
    }

    public enum StockType {
        ASSESSMENT_UNIT,
        MARINE_RESOURCE,
        UNDEF;

        public String toString(){
            return name().toLowerCase().replaceAll("_", " ");
        }

        /**
         * Capitalizes every word: ASSESSMENT_UNIT gives "Assessment Unit", or "Assessment%20Unit"
         * when normalized, with the blank percent-encoded.
         */
        public String toCamelCaseString(boolean normalized){
            String strValue = WordUtils.capitalize(name().toLowerCase().replaceAll("_", " "));

            if (normalized){
                strValue = strValue.replaceAll(" ", "%20");
            }
            return strValue;
        }
    }

    public enum FisheryType {
        FISHING_UNIT,
        OTHER_FISHERY,
        UNDEF;

        public String toString(){
            return name().toLowerCase().replaceAll("_", " ");
        }

        /**
         * OTHER_FISHERY gives "Other Fishery", or "Other%20Fishery" when normalized.
         */
        public String toCamelCaseString(boolean normalized){
            String strValue = WordUtils.capitalize(name().toLowerCase().replaceAll("_", " "));
            if (normalized){
                strValue = strValue.replaceAll(" ", "%20");
            }
            return strValue;
        }
    }

    public enum FishingPressure{
        MODERATE_FISHING_MORTALITY,
        HIGH_FISHING_MORTALITY,
        NO_OR_LOW_FISHING_MORTALITY,
        UNCERTAIN___NOT_ASSESSED,
        NOT_APPLICABLE,
        UNDEF;

        public String toString(){
            // Triple underscores must be replaced before the shorter patterns consume them:
            // UNCERTAIN___NOT_ASSESSED becomes "uncertain/not_assessed" and then "uncertain/not
            // assessed".
            return name().toLowerCase().replaceAll("___","/").replaceAll("__", "-").replaceAll("_", " ");
        }
    }

    public enum FaoState {
        FULLY_EXPLOITED,
        OVEREXPLOITED,
        UNDEREXPLOITED,
        MODERATELY_EXPLOITED,
        DEPLETED,
        UNCERTAIN,
        UNDEF;

        public String toString(){
            return name().toLowerCase().replaceAll("_", " ");
        }
    }

    public enum AbundanceLevel{
        INTERMEDIATE_ABUNDANCE,
        LOW_ABUNDANCE,
        UNCERTAIN___NOT_ASSESSED,
        NOT_APPLICABLE,
        PRE__EXPLOITATION_BIOMASS_OR_HIGH_ABUNDANCE,
        DEPLETED,
        VIRGIN_OR_HIGH_ABUNDANCE,
        UNDEF;

        public String toString(){
            // PRE__EXPLOITATION_BIOMASS_OR_HIGH_ABUNDANCE becomes
            // "pre-exploitation_biomass_or_high_abundance" after the double-underscore step and
            // ends as "pre-exploitation biomass or high abundance".
            return name().toLowerCase().replaceAll("___", "/").replaceAll("__","-").replaceAll("_", " ");
        }
    }

    public enum ProductionSystemType {
        SUBSISTENCE,
        RECREATIONAL,
        COMMERCIAL,
        ARTISANAL,
        SEMI_INDUSTRIAL,
        INDUSTRIAL,
        EXPLORATORY_FISHERY,
        UNSPECIFIED;

        public String toString(){
            // Every underscore becomes a blank, then EXPLORATORY_FISHERY gets its underscore back:
            // it renders as "exploratory_fishery", while SEMI_INDUSTRIAL renders as "semi
            // industrial".
            return name().toLowerCase().replaceAll("_", " ").replaceAll("exploratory fishery", "exploratory_fishery");
        }
    }

    /**
     * Unmatched text falls back to STOCK, not to an undefined value; a null argument throws
     * NullPointerException because the method is called on it.
     */
    public static ResourceType getResourceType(String resourceTypeStr){
        for (ResourceType resourceType : ResourceType.values()){
            if (resourceTypeStr.equalsIgnoreCase(resourceType.toString())) return resourceType;
        }
        return ResourceType.STOCK;
    }

    /**
     * Besides "assessment unit" and "marine resource", the bare word "resource" is also accepted
     * as MARINE_RESOURCE.
     */
    public static StockType getStockType(String typeStr){
        for (StockType stockType : StockType.values()){
            if (typeStr.equalsIgnoreCase(stockType.toString())) return stockType;
        }

        if (typeStr.equalsIgnoreCase("resource")) return StockType.MARINE_RESOURCE;
        return StockType.UNDEF;
    }

    /**
     * Matches by prefix on the lower-cased input, so "Other Fishery (x)" gives OTHER_FISHERY; any
     * input starting with "undef" gives UNDEF from inside the loop.
     */
    public static FisheryType getFisheryType(String typeStr){
        for (FisheryType fisheryType : FisheryType.values()){
            if (typeStr.toLowerCase().startsWith(fisheryType.toString())) return fisheryType;
        }

        return FisheryType.UNDEF;
    }

    public static ResourceStatus getResourceStatus(String resourceStatusStr){
        // match by regular case value
        for (ResourceStatus resourceStatus : ResourceStatus.values()){
            if (resourceStatusStr.equalsIgnoreCase(resourceStatus.toString())) return resourceStatus;
        }

        // match by regular case value with blanks
        for (ResourceStatus resourceStatus : ResourceStatus.values()){
            // Only TO_BE_MERGED has underscores in its text, so this pass lets "to be merged"
            // match it; for the other statuses it repeats the first pass.
            if (resourceStatusStr.equalsIgnoreCase(resourceStatus.toString().replaceAll("_"," "))) return resourceStatus;
        }

        // return default
        return ResourceStatus.UNDEF;
    }

    /**
     * Tries the SOURCE_GRSF_URLS lookup in Common first, then each constant by its label in any
     * case, such as "fishsource", or by its SOURCE_URLS value; unmatched input gives UNDEF.
     */
    public static Source getDatabaseSource(String sourceStr){
        if (Common.SOURCE_GRSF_URLS.containsKey(sourceStr)) return Common.SOURCE_GRSF_URLS.get(sourceStr);

        for (Source source : Source.values()){
            if (sourceStr.equalsIgnoreCase(source.toString()) || sourceStr.equalsIgnoreCase(Common.SOURCE_URLS.get(source))){
                return source;
            }
        }
        return Source.UNDEF;
    }

    public static ProductionSystemType getProductionSystemType(String typeStr){
        // Null and empty input are handled here, unlike the other parsers, which call a method on
        // their argument.
        if (typeStr == null || typeStr.isEmpty()) return ProductionSystemType.UNSPECIFIED;

        for (ProductionSystemType prodSystemType : ProductionSystemType.values()){
            if (prodSystemType.toString().equalsIgnoreCase(typeStr)) return prodSystemType;
        }
        return ProductionSystemType.UNSPECIFIED;
    }

    /**
     * Expects the rendered text, such as "uncertain/not assessed"; the underscored name
     * "uncertain___not_assessed" matches nothing and gives UNDEF.
     */
    public static FishingPressure getFishingPressure(String value){
        for (FishingPressure fishingPressure : FishingPressure.values()){
            if (value.equalsIgnoreCase(fishingPressure.toString())) return fishingPressure;
        }
        return FishingPressure.UNDEF;
    }

    public static AbundanceLevel getAbundanceLevel(String rateValue){
        for (AbundanceLevel abundanceLevel : AbundanceLevel.values()){
            if (rateValue.equalsIgnoreCase(abundanceLevel.toString())) return abundanceLevel;
        }
        return AbundanceLevel.UNDEF;
    }

    /**
     * "moderately exploited" matches MODERATELY_EXPLOITED, but "moderately_exploited" does not and
     * gives UNDEF.
     */
    public static FaoState getFaoState(String faoStateValue){
        for (FaoState faoState : FaoState.values()){
            if (faoStateValue.equalsIgnoreCase(faoState.toString())){
                return faoState;
            }
        }
        return FaoState.UNDEF;
    }
}
