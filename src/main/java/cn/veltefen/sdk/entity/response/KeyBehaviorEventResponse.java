/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package cn.veltefen.sdk.entity.response;

public class KeyBehaviorEventResponse {
}
