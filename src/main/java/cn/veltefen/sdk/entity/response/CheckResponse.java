/*
 * Read-only pair of ints; an unfilled status reads 0, which is not the value 1 that marks no real
 * name.
 */
package cn.veltefen.sdk.entity.response;

/**
 * 实名状态：status 为 1 表示未实名，age 为身份证上的年龄
 */
public class CheckResponse {

    private int status;
    private int age;

    public int getStatus() {
        return status;
    }

    public int getAge() {
        return age;
    }
}
