/*
 * Holds a fixed table of string key groups and, when the class is first initialized, turns each
 * group into a SecretKeyModel so callers can read named fields instead of array positions. KEYS is
 * the raw source: ten rows, each with exactly three strings. The static block fills SECRET_KEYS
 * from it once, one model per row, in row order. A model's position in SECRET_KEYS, the group
 * index stored in it and the row of KEYS it came from are always the same number. Both fields are
 * public and static, so all code reads the same shared table and list; this class does not pick a
 * group itself.
 */
package com.cyvenor.tvos.network.lib.security;

import com.cyvenor.tvos.network.lib.model.SecretKeyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a holder of static data: it declares no instance fields and no methods. All its
 * work happens in the static initializer, which the JVM runs once, before the first use of either
 * field through this class.
 */
public class RsaKeyPairs {

    // Each group: request encrypt key, response encrypt key, sign key
    public static final String[][] KEYS = {
            {
                    "MIIXouBDUJAPcMJXqSlf0Whk55xhC+5xObqA7uJQGZAS46ATh+Sc1Onv2H+6tTm+\n"
                            + "yeW2cSDpJ/NM391UAi34S66xj2qPD5WjP64aha8xuY9JM7Qxb0wHXLuzcYqOYzPw\n"
                            + "TF/tOI0e3/+Kwr4nlveY/RJAxUxmI3Z56cR2bO1lUvF7+lEbh3ycTFCe0isY1hHA\n"
                            + "AQAJAgRPICiZqfm/BzCLjyN5wWoJOR8oCy38reOLExsNE+p6okROeaxwDA69BCpz\n"
                            + "bgqGpVVjJqVUxizVDuGwaUeTKbErzmc2O7yM2cH2Yw4J18iu33SQ/4TAAj7M/c+b\n"
                            + "10Qd/M436Tp7R31kHlQxqvuv/UMC2HTodYDRzDz5Rcn8dXpKfaXOA2jnBwWBnOot\n"
                            + "hJcdtGxXwNX0xfH4AOb9LrSpZjYyvT/izE42TOCeC+RPYu/IQf8zCvuZn1TaR85W\n"
                            + "+MFTYLU22WpFyCOygq4KHl3i/MiRzHrTUfpX6xfbbrWzJLZdUpQherzllqcZLqcc\n"
                            + "l80PUWnxFZXOwHB8LBi5oklOHr8aOv39yl8cjGl+BHIT+tVKZCTJFMvguTaMiDqX\n"
                            + "794Xbfw5IFF+NQ1FXbXe/whYmsSxEJfmZilG9a2GkzgVHxfo4OhHnbg/4n+BemmG\n"
                            + "+fBzAuW3PfHJfpenyPLil4Wz26zUBVLO6mVAkERnUbAfax7hEA9Tu4IJPtM6dCPs\n"
                            + "sTNtb88nX6pajaLrtby2TOsdQ20XXR6MfiUBNknqxUuWAdnVXoc87M/1DeHauK6a\n"
                            + "cm9M7iAGGj2pzdBiHg6/1fsNKmpQapSoeBiexKBR2ysvvfb21ozwrGo3d+QxEq==",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADRb102jT0Yos/YiUdG+9EJ5Chv\n"
                            + "Z0Va4E2Yt+ojHJurRb0TXXNsaNYjHrMKQPciGajEsW8yrOwxAb5keVuqAkATIkRS\n"
                            + "NVRcYb5SVLUNseNB+TUFOhQfTU5MVh5UQPsKlwYAlaMmpBY3rgFXe19vFnC5P6DH\n"
                            + "bKN+mX8nqk+XX5vVdPtuJQIDAQAB",
                    "QGfwXxUlNhwL55Z5C%^VR&coHerqEcpr"
            },
            {
                    "MIICfjUIHEHFhQQ8AFbWutZjASU5ydp/1c53UOLu/xtyy97qBZ20R3J3kBxVjSJL\n"
                            + "7O2JVYpR6Ig3WUJEHbXWg3tr9nIxHEg4NEkNo3HMWToFlg/bOIG7h1c8gTTI+FSt\n"
                            + "g3YF2LRCBwiOToIEVkcx6xGHx1ppq3elpS8gswGlH+oeXxLueEHEieNfZEUhqtNA\n"
                            + "AQAWZdMISL85WnqO/rT9I8nGPTMs84+Uq/Bge6SW6Fd7NL18En3fydNYDve2nbwz\n"
                            + "ahyzuFNuAo3iMV1tVwx+1eWHG9vL0MYusjBzHbIOtMSEBhS4exwSWwcZEfqXgUp3\n"
                            + "CKTbVX2DU4YMzq/jILV+pcoqg+WGYW3rHjTXKIwpDnjwN92i1IrLyWOoYlLVw4t3\n"
                            + "uHtk1xeHE/kvjr9/LxFqcLxwpezx6urBXrJdicmPMdxFQc0YuynsF3/+rtEsI7AU\n"
                            + "iVd81mn061e1k8GG77TDWi4mX+0A82q9acDS/TaTq71PK4gaZ4OC/mUSyEyBzdqy\n"
                            + "5mhwy2eUu+9GC/IpuHaGy7tXUY5PThcjJoOv7Y4vt7RZpLFCDT5VQcWW+Eta6oE5\n"
                            + "Se8HlFumuyNSk41w9CAO7k6EeCmGKc+vm1PD2O0ku4g+1hcFvySPH0pEUdLkUZa3\n"
                            + "YqFo3P/YGqYAU0+EKEGdrEWJPMlfa4LAEP1+UCjI6URk4Uqvgt0DQYImQxqrhWpo\n"
                            + "HQWZAkRsrnTfc9DhaVGqARfTz4Clh7S9G8QDXzXmuUQJp/TffSuCvF2dSDj16PUd\n"
                            + "t3UFpGng21wat+BNRjmm7Dvd1s6SPgorIvsmVgxcV3B5m/zD7YlwP8KU7cmmqO==",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADg8BW5e0K/MH4zqLKbEdpphDKm\n"
                            + "9JTZDRAemAa2ArzMJeuOtHiPAxrZUgfrE+l6mfx5jgpPlv79/Pifitq8N0xcMsp6\n"
                            + "eaed+9Z6IvMhs8WYpwxMbM0RNlSIYufs4mi02umkFtnCNcO8sBB5/4EDHJBRwoNX\n"
                            + "SV7rTMBVAeLZymAAr3rTPwIDAQAB",
                    "vxYxNgTa35Y@m7qRmlG4oTphKz!FM%io"
            },
            {
                    "MIIExKSANLQBhOCrRxTx6h2TpusoCgAPhcUvB530XqZRJghQko4D/fnySkXu9VVB\n"
                            + "gwFAyLelnJdULlPEmPWSvcU1Qn+01L21LI3rZfRaA1zW1q9Q4su0WZkDxiwyS0/+\n"
                            + "L3W4u50Chczmc/1CwZDHKJPgiUFmH5kTJLmIZR7YCWgW48UEPwTes0LhYERdaNDH\n"
                            + "AQANVfPSViS+xCXv2DmmCQzR74q4TW8F1dbayIh4HFYmcF4LhrTkYnj7UIIPdDc8\n"
                            + "53mbWBzlFW1LAbLrPhXEALQHFV1yX3evRXoudD78jx1TWGgu17Ouh1gK1596pOl3\n"
                            + "7OBKRH7VoTff+Ah00Fm3sKtU4FJTwtuaXfpzgh+c9iXWb/P2tZNvAhVPOp5u0ASg\n"
                            + "G8q1ccyQn8lT6jQcKUbT4fj4YpMm7xsYIfqCqOhoe8z9B9LelltzB0JSDQF9D6I1\n"
                            + "yxhXyg1KjR7Z3uRNiJBYXG0i/ZI6w9djk+XrLpDQk/y2k9Q9fsDEqQC63o0eGdaW\n"
                            + "5dppZXFTgUHJi+vS8UibTDS1ymH9gAKLjpUslYFTLm9VGbJXIdXml3KdfljYaUHe\n"
                            + "nwdAFYcpLKBNqTDbZ93eZbR4N+82fMZUYyVf+fX/5pdU+pXwBTAtvz4yi1Dz5kZ6\n"
                            + "JpSIwhGHFyorVkomwv30US5i2M+vunw/Z/gBz/bRRqHlseNy7ooDUDPHIqSS6lXP\n"
                            + "XQEOkRD52p3jKGVLLskcWttpjpYsKFyxfDQXF9kiEy5Tnt1viAJcn/ElW9EFSVBU\n"
                            + "eswdzvONNU/btFERS3a2V1PQN2sNXoCRoeG+jFh0o0h5Nz7+WX6OHeA6jf4F",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADR6YQdrG0KlVw/pU3uYGD8IqEP\n"
                            + "sBqcd8pex1dfIw/Pxh4f4UiP2QbgfC8rKIWSgE3BDmjrYsqH8wl35F/CGBoBYCzo\n"
                            + "4BdhFzUZpGJpjWZOkAuhD/sT2wl9OR8EpTmWXoUaPqqi+k9SzhgMDFHMTTdldeKA\n"
                            + "wx/SWk3o5KR2Gi3hVJ6bvQIDAQAB",
                    "vMgtLDcG&$yC1zgFqXRp#0Z#hKBlWW@c"
            },
            {
                    "MIIZkUFUHVLReGJS1ClBe7U2Kw/QZEb2TxfYt7Oxb8RIOR+4byh4CYh2BOLA1xjo\n"
                            + "kNg6DZsb2rUuYYMlC/D2ROZatzsJo2hjbarBBz1d4Fub5xzj/UaFdpwRGa14H4Qa\n"
                            + "2TyE1a5L+35N77G15I/ohnVwp+w2tF14QLUIchXtoaQfFIRtJAR4jzLOyNRSkhWK\n"
                            + "AQAQBfUHJTJ0XuO4fwN1VCea8+KG1mzNLwGMFFZ/gOI56FJZQfS1KuaySRypG7Mo\n"
                            + "oK7tFhr7LkQrGG4Vi9mc2Tlz3SB4XZfRw6FuQz/74AAHWIc2kfdsUuEprVfj1MQ2\n"
                            + "Q8ks1QblFsFwnnxUMI6cs9PQsiS3h9izKUsCDM7e/errr9UgpjGo63FZPx+z0zt/\n"
                            + "Km1ahdd2wLKc7TpYZ9ic1q+5e8s2TkOB962geRvXIyoUfr4d8u65t4pcD99IC/4F\n"
                            + "CeJO9tGclC9TZmRMxPVUWY/c3O2d4jCrOje+psQ6UKALCQTvoDoeQBkdzNIM7nJw\n"
                            + "Jb8945k8TfD8tTrN5SDQwPNH/Itbg640Ke1E7WJO1g6aDdYRVpq8VRHnVfQ/K/mH\n"
                            + "BUyxwtvLV4fBD9+oY2XUw2d8EV3jq9MdmXkZ4CEaDfwLWpXf5K3L5Fu+bGLpKuuL\n"
                            + "1zX5oDJYIigmx+Zy9EExtbod+Dh7lQ701qLhjoxPbgsdsSjQtMjBVKmU4eQtR6M+\n"
                            + "qoRuotCV+eQquIPIIKEUAbhMVrAkt0TRfeSDX3Q90DQlDX/BkRozU5uwKaCU07o6\n"
                            + "1CyVbelSy/VlSacPpcPHtI8hAhWKEPWRFJCvHEdDCqO/IOTQQ3BFyz+cEz1O",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhACzim+yJRheNfYCOBQJSZWii5L2\n"
                            + "jlaq24YOB1RCygoCQ4vhjkHZ4WP0LJCmRGSvcfST2xS/F4+d4AEgmFFDzNvlC3b4\n"
                            + "uGSgRuQxdIV+MIe8gmocXVxsF9/Qqm6cI1X6FJ6NJ5sXSgYNctXQlAahTpDysKW6\n"
                            + "Tx/v4f1Dx6mnzGo3ypCSKQIDAQAB",
                    "fuX6Wkd3wCE5G!1PH&m$KGhPAgd8@VSS"
            },
            {
                    "MIIAmOIVQXHSlUE/BiINNsjiUV+Tf24khlcf+s57poiHYQsWCDLaV6824cK39Z/2\n"
                            + "pb3rM8KhOaeL61opVZwjIxfQ9N2QinjAKGaRon0hngYhNM5yXRVoHk6zJr7zp390\n"
                            + "cxEIvh1s3lJX4nkaNYfYYj10y6rSdP2eBOZaASDbkOwg3nz2+fICovHLAfrGfYWX\n"
                            + "AQALScHXlQeABzqfVUCQAfLCjuL9+TEOLAJTAZpHI0p0HEwHwQGOJ6v335P9h/Q5\n"
                            + "Ga/oMgYrdcM/08l7c2WfFmYJ3yoyL/NCcSMeAqzbagPD7l9biMZslTtRCQKHxehn\n"
                            + "zeXws0QQhJt6S6H2yUX4DdFNreWUD9t3Yk1ACZSV5jcuEDZyAMholgJBQr2BqlHs\n"
                            + "NBw+sf5mWuNwh2lNf9ZoHY9Ll2PRXXevDgJo6c/oOwEOivO5GoI1OmTUwFR59yM0\n"
                            + "ZejskghJVlCTinb9vDWVET3JS0oLobGWvcztl3b09KHMfTXWFIAc+3F7L27CmlvG\n"
                            + "24sF2z3Ro75Oky7gJ6X+1EMeE/l9b8O7FGoh5++4GfHOKsYakakE7iJSSemMyh0/\n"
                            + "6qxw4G957t7tNuKMc6m3yS0g/45GrVr00ZpR+IKEDVpXzGGSZ4oOAkm7NbBX2yjH\n"
                            + "NbBGSTHBO+C+tKTwOquPl+4Qu7mM5EhZijAwChDpeZBgZFxx6sbxHuI7InsJcJ7F\n"
                            + "u2w5rBUQNAcKmugoIdzfPLnuDE4N/oRmRrVM0oKcQZfCkOFBIrgRQLbkHHZZA/wS\n"
                            + "CxuJWPoNdnNDV1c7xzEKMrZKAfJVMF31VoK9lxH2s8aBHo6AtX0YJHvHkoh=",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADWTOobd6OcRNahCEUP/29/Nks2\n"
                            + "L3pGWEdP/oVM/TBFYUxMKIEZv3UTDU7k2d9MTEonq+DxkNgT0ZVkb6PjdtNG31rN\n"
                            + "vx51w6CULmpNjNYvJhJxtlCgHwsaOIoJxvQ86pAaNOHNabiJdzmkw2+PIMrPQQAC\n"
                            + "aXu/Gp6W3i6XlxNTaXQ1NQIDAQAB",
                    "MutO^&0HREy@7QJh1F#MNjKYhn!mlZLN"
            },
            {
                    "MIIKxuNBKQPErKPLTTMjf0ybRL43sDXdNxdwh3FEvJzm41W4uWt7Hipg4nMtMbPP\n"
                            + "AOH7PGecaV5C2r3zVoPvSE4Je0i+xdq8enLak4ireYfmYJ5IVmWJz2RQg89I5fCC\n"
                            + "PSOnvJ4f/e3RyUFpN5ujDg8Fmn5c9w4zMtqGbW04O7T4RyhsXHW+Tjl9EvcuvfHP\n"
                            + "AQAORkTGYKvfwety9bPLnz97X1QBx4wrJW5iAldGZfj2LaPao0jO3QQoKjKpytC+\n"
                            + "dxOWQAS2ySXkmh+yxs0OJoxJ+pKHRDfGqDCK2emsNl7adEgTxtsVsfOfYKmwjgL9\n"
                            + "hn/6EXaA+Os2B+bdBa7f72SbaWCcbTsspgSRy6U7kUdxSMGFKrTMfanuUhGGfyEA\n"
                            + "c26u9aucrgRNht2v3d6QFvEbalHkFJIbJ2UZDq01U70+PXXGNkzYCRGG/f7yl/oH\n"
                            + "saMIAUVRZmJbaeN+5ZVMVraWFVooCs7w1gqNI2PdusZTBrpDyTi/S4WLcRj8SUXU\n"
                            + "VThZMW6wS05HPmScf9gj+CMk8z6jgc2Pb54z6ExSP5c6buKCMOaJZ1940BfaGsyJ\n"
                            + "rSC7c+vE1eDjeQUduqf7iifS4HMtm2QPbz2TQ3wX6wOu58tGbcRlUjAjEjFDbeGs\n"
                            + "z2LBegnCPyALmM5gsa1Nx06s0KEW2XuDEeyB945AQrqjoW56G9YoIbbY6k9SE+o7\n"
                            + "BX8aGuPHehxlAvt5DxqNvDdiflj/mCr1TQ7ITtybk5Q6f3ktX4MeDu0TGNLHRBpl\n"
                            + "Dh9sS6/imamcWF5sIL3ysCoDiQ98upnT5xrDK4O6E1GYaBG8p7D8AAplb2sonc==",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhAC5pMcSwMApugzgHmxM+MvamJXf\n"
                            + "yXVSMGrr4EpbbilCuTdkT4I9m/7YaUqjUmh6Z1N8OgPCw+mwflAbOaGf9Qn1Oy+x\n"
                            + "aRqbWL22ZypsGGOZRn5+pSAva70O6VCSWoBfOFDsKvM6oMvyIZPOrLaMM8lS8Gwb\n"
                            + "rx3v2OfY5KpOZnH+HQ9B1wIDAQAB",
                    "6nJEzkjCwWox599W##HmXtqFie7F3uZO"
            },
            {
                    "MIIXjsBKKTCDyBNdy/9oMNqo4jXXns27VGcqN74tfQ+pBcM+CNr+z18ULAsum1eD\n"
                            + "47MOM2w8uXb+11cGVLeSLhYlTkWRrOpb31f+6NH6ccB6pmFfAvY3SlRRL4WeCLUN\n"
                            + "ubUKXGuZgPKnOWMN42lRgwV7wnRTGqQ+U2OaMX6hhs3X8UbVXi42X+2V7CjcyIIJ\n"
                            + "AQAHHhVFJW641uIlQBQcsxNDsClPx2egSj8GA+hoeTOiZcPmMgSI9G/CX/MYDblc\n"
                            + "ehagVXmIxDg3Em1+i7ygE0HPIF7eyAdFszmT6fJxbEjREQ2E1ra8u9psjY8/UVwJ\n"
                            + "KkyZqLQ4bK/x4nKLOMT9vn3YdLdvPqVFN4ij8m9K565LhteOF0uO/6FOQuCKvrZZ\n"
                            + "0JN1QQoFD6Rd8w2D8/EFDqgBfrnNcMOGy69wbPoIpu3H7mfNCjNIhbAkxldrpXTe\n"
                            + "9sX2l28/E0ndC2ob+V6DGv+FH1LdSbuIH0jTcmLBeCPDPuYX30YUF/gWRHi/Z64+\n"
                            + "Rs7o2+M214eCWHRvs9JQx8CIV3zS/ixfoArW1+j1T7kctiKYI3ETUomG59lbFqTO\n"
                            + "WRlcnQoCfkcYo+mIt0pgKm9wkH3iARwAJ92neHl1YcLqE7IWcVw5mbK+wQrNh+iW\n"
                            + "F5Aty5itKsCF/6dXxcDVGpCg1DgriTQCtZTigWvE29u2YudT0n1rP3M47yKDnrA+\n"
                            + "YkiS/y1Zl7rju4NXV5Fc3ZC9OLZGYT0gxXmJDd5CFpiJJqNAAtWRuPWOG7W2EF3K\n"
                            + "6+LhMNQHvewkcDJn3BGuPIyTRNgh8THCEmwS5Vbs1yHK3twZxjbSTYLbO3ZAUc==",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADvCqGHJFb+BsjnZoBuKchBU5OQ\n"
                            + "CyWLBhJApAb98S5Mi/tmM/6CXSwmymqmnvjsFwBjyxKqRMmpV6nkR3jr50b3E5iO\n"
                            + "gm0DNTQsn2N/IhqqI9NAbY1L/J+9JilhaxQ52uIkwGJ0Ye/fAd+9x+IYGttUrThr\n"
                            + "o7V+/74D9Glhde/CmuMeBQIDAQAB",
                    "2choqa!H7^02^e36Wkl9bt#55eN$sGDY"
            },
            {
                    "MIIUyaJTKTOZrSE5yIwxn4bEN+4EsiVeL5+xfHRPIxemhmwgdD2CfBkb7d3To3Aw\n"
                            + "QNiwuDz2gmeYfpo9GQsTuQCEZSeBHtTm1f42qQFBka6tiVeyglckmyGqEZ/BjtLf\n"
                            + "ee3MPSttuVHXkvvcZ+UEqwRyAxFhhiI6KG10yobD61rBcc+S8bU5bndw8/5ELtTM\n"
                            + "AQASYjRWKN1lJA4ZNuri2ThdmOC3q+7xhe1C/yNr91K8JXPjLdceFgmmb23xE8AM\n"
                            + "MJigm6U3o4J+7bdTUCo+Qi4mXcn4mKjy881IStCsUevzvwMPGKef8Q8tWtySYo0o\n"
                            + "3G6CYoISSmH4V6fM2dsW19YIMKea8FgffhukOkso9+ly3XxJKaXBq85KKpOF8EIo\n"
                            + "blmY6P3RU4qW/d4/8qxLJsMhLqZdi2yXipG/wy2dPAFulAMFW4trnO/hL/QnEQju\n"
                            + "WghhtB9rMnl8G+XmP39PLhdYMFtIFH6jJS1jNhrVcoKJqduls+5/SjRcLY6oAMVv\n"
                            + "PTpBxMLM4g0eFy13dbprlu+3UXsbLVrckAGrX4YI70GuWwGSI5/wNgZZ5FF2FRD/\n"
                            + "mu6U9apC845Q7RzOAmDPfqXvbbJa4Nev87jBybJhJ/SsacC27CVdA0fqHrN1EKiC\n"
                            + "VRc1ECIsMtATGc1DeGRCkIyr2mIqjH5LxCfzq+q9nNdFLtgW39yB0iFOszVnr8vM\n"
                            + "fFLgiSy6r72OP3ah8QIHMOeNUGUrVnU2da2HReMi9ldhw+Iq5lXtcf5LMpBEMNpX\n"
                            + "7kTHCaGpilPyBGC6YPfuQ3D4v+xGEml5prVwLCr7EgkKizTV90t/OZ6B/6IC9q==",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADTE5clwITRiyJ1BDIn6CO/BUmk\n"
                            + "WAl8/Sn8u00h6Zu0cqmYqnybqpNydwkcZ9LKGEZiDw5cmjZ1c+s6Buzncd2hBVOi\n"
                            + "Eyox/UTE4M9mDvsyto1HejGU67yEivFYzFowwjzPdLwVscd+I3yjT1ftNrSqHZEI\n"
                            + "RSHBgJkRMc9NmpNm9CUuSQIDAQAB",
                    "l2jazKcav5EsG&NkT&Xvz#@dYpookicd"
            },
            {
                    "MIIGwpLCMCMKrFEd0PtTZLPbrzA3cDQLBbE02rBIdupL9Pnn1R1RZNb6vZQ/oDbT\n"
                            + "SCppq48IRBernKE8LuCSn0jdD+e/nJ4rReT2c/ymghGTjI+MCcPD8H/clCJn8ouH\n"
                            + "5fxeZonL9WWZ+gcyYO3mIc1dIIM+LEl08ciLvuCLkhTq3822zy19E9e9ty5cGiSY\n"
                            + "AQAKIyQZDBjfYkZSCnVMLXSEqZFYtTCpL+XnlJE/Y7HP3SNLiUjjh+7ZC4dyyglS\n"
                            + "VKikBKK4jeRKGZUjKPDPbSQTYIrUDoaf3yOICviluE/xWkYfG3Ivu9IF5r5UrreF\n"
                            + "sAjXPF8i0z8g3VcExoqjOARaotJctmsI51juNP3mFA70bxWvbwYwjYuDTjHR7MNo\n"
                            + "QJOkhcj2FF9VOKG/9suAWQhB8qX4OTNsHW+2QZx9waIoNT7zWjo5PHd3BPWYiFy7\n"
                            + "3SEfQo7tGtnwdUQcJSkDMas56o2HYbLXpOM4r+vmqK1QFUeAohyBaemevAIx03bb\n"
                            + "J0hHWp99Efh+WWjXanNkEe+Rq4AQc7B+CPdLJsNWorY0fKGXURacPzsdcziC0Hre\n"
                            + "Kd5tzjCdZdfJNmb2netUZVfkNxWhFSolGM8W2lV9/bmUMroa6BmdlXLwgGAtYdSo\n"
                            + "fG0hecmLIfTOkIfKK9QvgNJyAUkMU5Wdag95tL3b8iUb38lzVtBoTUrTq8XIdOtg\n"
                            + "6bVemd9e9rTbEAIfmQAkyCT//NINAUL8R+LMXeqoGNT6hnJ/++zo8rNQNc7G7+yd\n"
                            + "NV8OEvU+PIt15umLfREkEzD1Ly0jIUEQeEWeeVOfAmQ2GbPzpSlVVVrHC9M33c==",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhADIAKOw2urflcCwEfihA08Ukudu\n"
                            + "9SUP0oXP8ykETvL6NC5tmWQh5GQBEei1EQzx9KhJG7rHRiudeZQp8wlcIByeYfdO\n"
                            + "OcUsFhi/VeqMkT5AgTlm/+MOWLPNFkow5KIqD1i5wWJFnH1NWGfh9wbGXG7wkggy\n"
                            + "zXwrZGxJ4NgtQtDx5WF82wIDAQAB",
                    "b6#fOSeX6j^cNn6G%zI*jstPfxFjIra*"
            },
            {
                    "MIIYuNJLWUOEnJRSq+44i0kVXPr8rSLI0iS+00FSeIJIUtBQVAo/xcei8Wwmw7Wa\n"
                            + "AACIxu5/QTLbTB3gqALiuV/350L06mLQCyeHoZadcCSYTyIjIYtBefUbrztAitLe\n"
                            + "PPR/771bJwh7GqBFGpC8leCtt0LGeljgHiqeGNEKKJcHng6A0zf8Hk3/cRnDDOFS\n"
                            + "AQALHrXUHbT0eBzFkDJMuuHiKL0H73hg3aaaAN/o4WqppWQbYdfA5ekUaindyPRo\n"
                            + "/MrojJs92Huz5jwNbOgaQIbVH5aeBn+TI8/BAlmaL/cp/JqbLo2gCbEMRilExUfj\n"
                            + "6tM/9qXae5bHLFEqLurgw9u5CSpjSarrd13z9xRF8bdoKKU1ncvyTtEFDq+JCECI\n"
                            + "vajSArinL/lt+cLFdiJjLNg/E3IIbcb8VRd7MWeAUYoNKObIAqSwQJZELY+8Tbml\n"
                            + "6Rbjj61v+QbIqTcoUkSQXDSXkgf2AimSMNmXf0xIqyMRg5l7lbkCMptmP7Nl6jUn\n"
                            + "OaQnP+p+h1rmqQTD5KBDev9/iOnEeJp4519u71cn7V/GEtOK+ZfvjB220Ds1ZU0U\n"
                            + "lrRpkj0Wi35chjSAkzjfWJX+H5sUFDqwaL/8GCPsd0gB6jbQjv2vsCqANuK8g42J\n"
                            + "3NwT+EeUFqtbgmIQyWXSl4uGu0rbzigd9LTcAKbzJd4L33RU/5Wqvaz6abSwSOt9\n"
                            + "zHxpTH+k/SEn7NXwStcynlR7U8hPedh0/PGYBc48ZSHtq0JsApiZO0WUU3S9hzNN\n"
                            + "BJC4RFKtsLEtZf5eKdm/iSuYp0MRZm0muxzEjPM5f6sRqI5ENr2MSq12Q39J",
                    "MIGiMA0GCSqGSIb3DQEBAQUAA4GQADCBjAKBhAC2Rnb1M3TAu9W8xyKV9G4J08zC\n"
                            + "lX569jcw+qGP6iyJ5Cpcjnpw9Y1dLqlzjD5jdg8EOjH2sxGbYBK8cI+ftVdREEez\n"
                            + "gopYlVftu9oYYuWPS3VE9BMRdXyL4xqoJ/McdsUo4SSf0Xptk9x8QqNGdHyagylH\n"
                            + "aENDzCtrcUTUiAjelb5dqQIDAQAB",
                    "YAMrFal!Z7XrMRQkMt*ZWC6X7GS7OE@j"
            }
    };
    /**
     * Starts empty and is filled only by the static block below. It must stay declared above that
     * block, because a static initializer cannot use a field declared after it. The 12 is only the
     * initial capacity of the backing array, not a size: after initialization the list holds one
     * model per KEYS row, which is ten with the rows shown, and it would grow past 12 without
     * error if more rows were added. The final modifier only stops the reference from being
     * reassigned; the list's contents can still be changed through add or remove.
     */
    public static final List<SecretKeyModel> SECRET_KEYS = new ArrayList<>(12);

    static {
        // Walks KEYS from row 0 upward, so the list is built in the same order as the table.
        // Inserting, removing or reordering a row shifts the index of every later group in both
        // structures. If KEYS were empty, the loop would not run and SECRET_KEYS would stay empty.
        for (int i = 0; i < KEYS.length; i++) {
            // A fresh model is created on each pass so the groups stay independent. Reusing one
            // instance across passes would make every list entry the same object, holding only the
            // last row's values.
            final SecretKeyModel model = new SecretKeyModel();
            // Records the row number, which matches the position this model is about to take in
            // SECRET_KEYS. The list starts empty and gets exactly one add per pass. For example,
            // when i is 3, the model stores 3 and becomes element 3 of the list, so a lookup by
            // group index and a lookup by list position return the same group.
            model.setGroupIndex(i);
            // Column positions are fixed: index 0 goes to the request field, index 1 to the
            // response field and index 2 to the sign field, so swapping two strings within a row
            // swaps their roles. Each row needs at least three entries. A shorter row throws
            // ArrayIndexOutOfBoundsException here, which aborts class initialization with
            // ExceptionInInitializerError, and later uses of the class then fail with
            // NoClassDefFoundError.
            model.setRequestEncryptKey(KEYS[i][0]);
            // In every row, the first two strings are built from several literals joined by + with
            // embedded line breaks. Because they are constant expressions, the joining happens at
            // compile time, so each value passed here is already one multi-line string and the
            // loop does no concatenation.
            model.setResponseEncryptKey(KEYS[i][1]);
            // Only the first three columns are read, so any string placed after index 2 in a row
            // would be silently ignored.
            model.setSignKey(KEYS[i][2]);
            // Appends at the end, which keeps list order equal to row order. The list is complete
            // once the class has finished initializing, because the JVM runs this block only once
            // and makes other threads that use the class wait until it finishes.
            SECRET_KEYS.add(model);
        }
    }

}
