/*
 * Names the kinds of validation problem; each problem a validator builds carries one of them as
 * its code.
 */
package gr.calmeria.ics.swkm.model2.validation;

/**
 * The kinds of validation problems.
 */
public enum ErrorCode {
    CYCLE_IN_SUBCLASSOF,
    CYCLE_IN_SUBPROPERTYOF,
    NON_UNIQUE_DOMAIN,
    NON_UNIQUE_RANGE,
    NO_DOMAIN,
    NO_RANGE,
    INCOMPATIBLE_DOMAIN,
    INCOMPATIBLE_RANGE,
    WRONGLY_TYPED_NODE,
    WRONGLY_TYPED_LITERAL,
    ILLEGAL_DOMAIN,
    ILLEGAL_LITERAL,
    ILLEGAL_TRIPLE
}
